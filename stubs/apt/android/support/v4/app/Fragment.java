package android.support.v4.app; /** Compile-only stand-in: ARouter's route processor looks this type up; never compiled into the app. */ public class Fragment {}
