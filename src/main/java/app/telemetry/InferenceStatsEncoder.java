/*
 * Firebase ObjectEncoder kept as a single shared instance; at class load it builds protobuf field
 * descriptors for logEventKey, eventCount and inferenceDurationStats, tagged 1, 2 and 3.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class InferenceStatsEncoder implements ObjectEncoder {

    static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    /**
     * Private constructor keeps INSTANCE as the sole object.
     */
    private InferenceStatsEncoder() {
    }

    static {
        // Each descriptor is built from its field name plus an AtProtobuf property carrying the
        // tag number.
        FieldDescriptor.Builder logEventKeyField =
                FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyAnnotation = new AtProtobuf();
        logEventKeyAnnotation.tag(1);
        logEventKeyField.withProperty(logEventKeyAnnotation.build()).build();
        FieldDescriptor.Builder eventCountField =
                FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountAnnotation = new AtProtobuf();
        eventCountAnnotation.tag(2);
        eventCountField.withProperty(eventCountAnnotation.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsField =
                FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf inferenceDurationStatsAnnotation = new AtProtobuf();
        inferenceDurationStatsAnnotation.tag(3);
        inferenceDurationStatsField.withProperty(inferenceDurationStatsAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // Casting requires the context to be an ObjectEncoderContext; any other type throws
        // ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
