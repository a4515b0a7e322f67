/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.dradarix.fragment.myImageSetting;

public class ImageView1 {
}
