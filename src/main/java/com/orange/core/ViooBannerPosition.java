/*
 * Banner positions; XiaomiTest maps Vioo_lacdscape_right_top to the top-right container.
 */
package com.orange.core;

public enum ViooBannerPosition {
	Vioo_Top,
	Vioo_bottom,
	Vioo_lacdscape_left_top,
	Vioo_lacdscape_center_top,
	Vioo_lacdscape_right_top,
	Vioo_lacdscape_left_bottom,
	Vioo_lacdscape_center_bottom,
	Vioo_lacdscape_right_bottom,
}
