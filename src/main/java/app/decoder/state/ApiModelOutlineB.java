/*
 * Declares another empty final class with no fields or methods.
 */
package app.decoder.state;

public final class ApiModelOutlineB {
}
