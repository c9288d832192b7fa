/*
 * Three values naming a slide to the right, to the left, or none.
 */
package com.alravia.yunlong.activitys;

enum SlideDirection {
	RIGHT, LEFT, NO_SILDE
}
