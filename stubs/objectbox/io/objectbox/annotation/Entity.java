// Stand-in for ObjectBox (in-memory, used on Arm); see README.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for ObjectBox's @Entity (Arm builds only): marks a class stored in a box; the generated
 * EntityInfo classes, not this annotation, tell the store about it; see README.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Entity {
}
