package app.telemetry;

import androidx.appcompat.app.CastHelper;
import encoder.EncoderContext;
import encoder.FieldInfo;
import encoder.ValueEncoder;

final class DetectorOptionsEncoder implements ValueEncoder {

    static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

    private DetectorOptionsEncoder() {
    }

    static {
        FieldInfo.Builder detectorOptionsField =
                FieldInfo.builder("detectorOptions");
        ProtoTagBuilder detectorOptionsAnnotation = new ProtoTagBuilder();
        detectorOptionsAnnotation.tag(1);
        detectorOptionsField.withAnnotation(detectorOptionsAnnotation.build()).build();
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
