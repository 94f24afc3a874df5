/*
 * Declares an empty utility class with no fields or methods.
 */
package top.valdevo.sign_forgot.utils;

public class ChannelUtil {}
