package encoder;

public final class FieldInfo {
    private final String name;
    private final Object annotation;

    private FieldInfo(String name, Object annotation) {
        this.name = name;
        this.annotation = annotation;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static final class Builder {
        private final String name;
        private Object annotation;

        private Builder(String name) {
            this.name = name;
        }

        public Builder withAnnotation(Object annotation) {
            this.annotation = annotation;
            return this;
        }

        public FieldInfo build() {
            return new FieldInfo(this.name, this.annotation);
        }
    }
}
