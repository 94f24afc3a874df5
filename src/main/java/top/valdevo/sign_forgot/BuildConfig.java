package top.valdevo.sign_forgot;

public final class BuildConfig {
}
