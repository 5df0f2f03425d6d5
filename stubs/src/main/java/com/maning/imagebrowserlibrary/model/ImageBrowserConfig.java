// Replacement for MNImageBrowser (com.maning.imagebrowserlibrary): the browser's page turn and
// indicator choices.
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {
    public enum TransformType {
        Transform_Default, Transform_DepthPage
    }

    /** Indicator_Number shows "n/m", Indicator_Circle a row of dots. */
    public enum IndicatorType {
        Indicator_Number, Indicator_Circle
    }
}
