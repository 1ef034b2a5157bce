package io.dcloud.feature.uniapp.ui.action;

/**
 * Stand-in for the uni-app host's SDK: the size that the page's layout gives a component.
 */
public record AbsComponentData(float width, float height) {
}
