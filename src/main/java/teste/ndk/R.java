package teste.ndk;

/* Auto-generated resource constants,
   dependent on project resources. */
public final class R {

    public static final class drawable {
        public static final int ic_launcher = 0x7f020256;
    }

    public static final class layout {
        public static final int main = 0x7f04028c;
    }

    public static final class string {
        public static final int app_name = 0x7f09009f;
        public static final int hello = 0x7f09023e;
    }

}
