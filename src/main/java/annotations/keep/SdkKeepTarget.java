package annotations.keep;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** 用于类型、字段、方法和构造函数的标记注解，本身带有 {@link KeepForSdk} */
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@KeepForSdk
public @interface SdkKeepTarget {}
