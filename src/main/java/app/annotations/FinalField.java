package app.annotations;

import f3.ModifierSpec;
import f3.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time so reflection can read it on fields; the meta-annotation marks the annotated
 * field with the final modifier.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ModifierSpec(modifier = Modifier.FINAL)
public @interface FinalField {
}
