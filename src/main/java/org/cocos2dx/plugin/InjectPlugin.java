/*
 * Runtime-retained type annotation that IPlugin's constructor reads by reflection to fill its
 * PluginVersion, using these defaults for omitted elements.
 */
package org.cocos2dx.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface InjectPlugin {

	String sdkName() default "";
	String sdkVersion() default "1.0.0.1";
	String pluginVersion() default "1.0.0.1";	
}
