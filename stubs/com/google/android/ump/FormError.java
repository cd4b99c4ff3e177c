// Stand-in for Google's UMP form error; the stand-in forms never fail, so none is made.
package com.google.android.ump;

public class FormError {
}
