// Stand-in for dagger.internal.InjectedFieldSignature of newer Dagger releases: the committed
// generated *_MembersInjector classes carry it, and Dagger 2.23.2 (the served release that still has
// HasActivityInjector) does not ship it. It only marks the field an injection method sets.
package dagger.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InjectedFieldSignature {
    String value();
}
