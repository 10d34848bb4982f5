package app.telemetry;

import androidx.appcompat.app.CastHelper;
import encoder.EncoderContext;
import encoder.FieldInfo;
import encoder.ValueEncoder;

final class ErrorCodeEncoderA implements ValueEncoder {

    static final ErrorCodeEncoderA INSTANCE = new ErrorCodeEncoderA();

    private ErrorCodeEncoderA() {
    }

    static {
        FieldInfo.Builder errorCodeField =
                FieldInfo.builder("errorCode");
        ProtoTagBuilder errorCodeAnnotation = new ProtoTagBuilder();
        errorCodeAnnotation.tag(1);
        errorCodeField.withAnnotation(errorCodeAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        CastHelper.cast(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
