package app.telemetry;

import androidx.appcompat.app.CastHelper;
import encoder.EncoderContext;
import encoder.FieldInfo;
import encoder.ValueEncoder;

final class InferenceStatsEncoderB implements ValueEncoder {

    static final InferenceStatsEncoderB INSTANCE = new InferenceStatsEncoderB();

    private InferenceStatsEncoderB() {
    }

    static {
        FieldInfo.Builder logEventKeyField =
                FieldInfo.builder("logEventKey");
        ProtoTagBuilder logEventKeyAnnotation = new ProtoTagBuilder();
        logEventKeyAnnotation.tag(1);
        logEventKeyField.withAnnotation(logEventKeyAnnotation.build()).build();
        FieldInfo.Builder eventCountField =
                FieldInfo.builder("eventCount");
        ProtoTagBuilder eventCountAnnotation = new ProtoTagBuilder();
        eventCountAnnotation.tag(2);
        eventCountField.withAnnotation(eventCountAnnotation.build()).build();
        FieldInfo.Builder inferenceDurationStatsField =
                FieldInfo.builder("inferenceDurationStats");
        ProtoTagBuilder inferenceDurationStatsAnnotation = new ProtoTagBuilder();
        inferenceDurationStatsAnnotation.tag(3);
        inferenceDurationStatsField.withAnnotation(inferenceDurationStatsAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        CastHelper.cast(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
