// Stand-in for ActiveAndroid (not on Maven Central): the column annotation the app's models carry.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Only REPLACE; ActiveAndroid also has ROLLBACK, ABORT, FAIL and IGNORE.
     */
    enum ConflictAction { REPLACE }

    String name();

    String[] uniqueGroups() default {};

    ConflictAction[] onUniqueConflicts() default {};

    boolean index() default false;
}
