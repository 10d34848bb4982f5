package app.telemetry;

import androidx.appcompat.app.CastHelper;
import encoder.EncoderContext;
import encoder.FieldInfo;
import encoder.ValueEncoder;

final class SourceErrorEncoder implements ValueEncoder {

    static final SourceErrorEncoder INSTANCE = new SourceErrorEncoder();

    private SourceErrorEncoder() {
    }

    static {
        FieldInfo.Builder sourceField =
                FieldInfo.builder("source");
        ProtoTagBuilder sourceAnnotation = new ProtoTagBuilder();
        sourceAnnotation.tag(1);
        sourceField.withAnnotation(sourceAnnotation.build()).build();
        FieldInfo.Builder errorCodeField =
                FieldInfo.builder("errorCode");
        ProtoTagBuilder errorCodeAnnotation = new ProtoTagBuilder();
        errorCodeAnnotation.tag(2);
        errorCodeField.withAnnotation(errorCodeAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        CastHelper.cast(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
