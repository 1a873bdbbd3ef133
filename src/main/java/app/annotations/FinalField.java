/*
 * A runtime-retained marker for fields. Error Prone's RequiredModifiers check reports any
 * annotated field that is not declared final.
 */
package app.annotations;

import com.google.errorprone.annotations.RequiredModifiers;
import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@RequiredModifiers(modifier = Modifier.FINAL)
public @interface FinalField {
}
