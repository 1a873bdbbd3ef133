package annotations.keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 用于类型、字段、方法和构造函数的标记注解.
 */
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ApiTarget {}
