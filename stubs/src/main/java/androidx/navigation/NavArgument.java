// Stand-in for androidx.navigation (NavArgument), which is not served: an argument of a destination with its default
// value.
package androidx.navigation;

public final class NavArgument {
    private final Object defaultValue;

    NavArgument(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public static final class Builder {
        private Object defaultValue;

        public Builder setDefaultValue(Object defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public NavArgument build() {
            return new NavArgument(defaultValue);
        }
    }
}
