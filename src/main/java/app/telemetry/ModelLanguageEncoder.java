package app.telemetry;

import androidx.appcompat.app.CastHelper;
import encoder.EncoderContext;
import encoder.FieldInfo;
import encoder.ValueEncoder;

final class ModelLanguageEncoder implements ValueEncoder {

    static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();

    private ModelLanguageEncoder() {
    }

    static {
        FieldInfo.Builder modelLanguageField =
                FieldInfo.builder("modelLanguage");
        ProtoTagBuilder modelLanguageAnnotation = new ProtoTagBuilder();
        modelLanguageAnnotation.tag(1);
        modelLanguageField.withAnnotation(modelLanguageAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        CastHelper.cast(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
