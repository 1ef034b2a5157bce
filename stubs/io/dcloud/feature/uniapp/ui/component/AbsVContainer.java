package io.dcloud.feature.uniapp.ui.component;

/**
 * Stand-in for the uni-app host's SDK: the type of a component's parent container.
 */
public abstract class AbsVContainer {
}
