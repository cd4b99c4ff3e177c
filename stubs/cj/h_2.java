// Stand-in for Kotlin's ClassifierDescriptor.
package cj;

public abstract class h_2 {
}
