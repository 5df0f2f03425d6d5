// Replacement for afinal (net.tsz.afinal): marks a field that FinalActivity.initInjectedView fills
// with findViewById(id), optionally wiring click / item click / item long click to public methods
// of the injected object, named here.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();

    /** Method name, signature (View). */
    String click() default "";

    /** Method name, signature (AdapterView, View, int, long). */
    String itemClick() default "";

    /** Method name, signature (AdapterView, View, int, long), returning boolean or void. */
    String itemLongClick() default "";
}
