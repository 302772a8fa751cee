/*
 * Declares a type qualifier annotation that marks a value as greater than zero. Static analysis
 * tools that follow the javax.annotation.meta contract call the nested Checker to judge constant
 * values. CLASS retention keeps the annotation in class files but not for runtime reflection.
 */
package com.amazon.avod.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;
import javax.annotation.meta.When;

/**
 * Annotation for method parameters that requires the value to be positive.
 * e.g. {@code void setFoobar(int baz);} fails with value of {@code 0}.
 */
@TypeQualifier
@Target(value = { ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD })
@Retention(value = RetentionPolicy.CLASS)
public @interface Positive {

    When when() default When.ALWAYS;

    class Checker implements TypeQualifierValidator<Positive> {

        @Override
        public When forConstantValue(final Positive annotation, final Object value) {
            // Non-numeric constants, including null (instanceof is false for null), are judged
            // NEVER positive.
            if (!(value instanceof Number)) {
                return When.NEVER;
            } else {
                boolean greaterThanZero;
                final Number number = (Number) value;
                if (number instanceof Long) {
                    greaterThanZero = number.longValue() > 0L;
                } else if (number instanceof Double) {
                    greaterThanZero = number.doubleValue() > 0D;
                } else if (number instanceof Float) {
                    greaterThanZero = number.floatValue() > 0F;
                } else { // short, int, byte all have .intValue()
                    // Any Number that is not a Long, Double or Float goes through intValue, so its
                    // comparison uses the truncated int value.
                    greaterThanZero = number.intValue() > 0;
                }

                return greaterThanZero ? When.ALWAYS : When.NEVER;
            }
        }
    }
}
