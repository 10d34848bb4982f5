package app.telemetry;

final class ProtoTagBuilder {
    private int tag;

    ProtoTagBuilder() {
    }

    ProtoTagBuilder tag(int tag) {
        this.tag = tag;
        return this;
    }

    Object build() {
        return Integer.valueOf(this.tag);
    }
}
