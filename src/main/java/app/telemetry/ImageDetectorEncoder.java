package app.telemetry;

import androidx.appcompat.app.CastHelper;
import encoder.EncoderContext;
import encoder.FieldInfo;
import encoder.ValueEncoder;

final class ImageDetectorEncoder implements ValueEncoder {

    static final ImageDetectorEncoder INSTANCE = new ImageDetectorEncoder();

    private ImageDetectorEncoder() {
    }

    static {
        FieldInfo.Builder errorCodeField =
                FieldInfo.builder("errorCode");
        ProtoTagBuilder errorCodeAnnotation = new ProtoTagBuilder();
        errorCodeAnnotation.tag(1);
        errorCodeField.withAnnotation(errorCodeAnnotation.build()).build();
        FieldInfo.Builder imageInfoField =
                FieldInfo.builder("imageInfo");
        ProtoTagBuilder imageInfoAnnotation = new ProtoTagBuilder();
        imageInfoAnnotation.tag(2);
        imageInfoField.withAnnotation(imageInfoAnnotation.build()).build();
        FieldInfo.Builder isColdCallField =
                FieldInfo.builder("isColdCall");
        ProtoTagBuilder isColdCallAnnotation = new ProtoTagBuilder();
        isColdCallAnnotation.tag(3);
        isColdCallField.withAnnotation(isColdCallAnnotation.build()).build();
        FieldInfo.Builder paramsField =
                FieldInfo.builder("params");
        ProtoTagBuilder paramsAnnotation = new ProtoTagBuilder();
        paramsAnnotation.tag(4);
        paramsField.withAnnotation(paramsAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        CastHelper.cast(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
