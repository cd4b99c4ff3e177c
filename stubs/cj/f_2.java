// Stand-in for Kotlin's ClassKind.
package cj;

public enum f_2 {
    CLASS, INTERFACE, ANNOTATION_CLASS
}
