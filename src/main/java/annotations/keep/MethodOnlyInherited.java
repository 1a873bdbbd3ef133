package annotations.keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Target;

/**
 * 可继承的注解，用于方法和构造函数
 */
@Inherited
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodOnlyInherited {}
