/*
 * Width and height in pixels, as computed for a page's paper size.
 */
package com.norladex.chasephoto.Enviroment;

public class SizePx
{
    public float width;
    public float height;
}
