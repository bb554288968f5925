// Stand-in for AndroidImageSlider (com.daimajia.slider.library), written for this project.
package com.daimajia.slider.library;

public class GridWidget {
    /** An empty grid cell entry. */
    public static class Model {
    }
}
