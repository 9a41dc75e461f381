/*
 * Declares an empty class with no fields or methods.
 */
package com.norladex.chasephoto.UI.editor;

public class MainFragmentHintHelper {
}
