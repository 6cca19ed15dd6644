package kr.co.Quamelor.Moist_Bud;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
