/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.base.basemodule.samples;

public class Notes {
}
