/*
 * Declares a class whose only member is an empty nested DiagnosticResult class.
 */
package top.valdevo.sign_forgot.utils;

public class NotificationDiagnostic {
    public static class DiagnosticResult {}
}
