package io.dcloud.feature.uniapp.ui.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the uni-app host's SDK: marks the setter of the tag attribute that it names.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UniComponentProp {

    String name();
}
