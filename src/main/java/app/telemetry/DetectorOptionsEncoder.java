/*
 * Firebase ObjectEncoder kept as one shared instance; its static initializer builds protobuf field
 * descriptors for detectorOptions at tag 1 and errorCode at tag 2.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class DetectorOptionsEncoder implements ObjectEncoder {

    /**
     * Created during class initialization ahead of the static block, since static initializers run
     * in textual order.
     */
    static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

    /**
     * Private, so INSTANCE stays the only object of this type.
     */
    private DetectorOptionsEncoder() {
    }

    static {
        // Each descriptor pairs a field name with an AtProtobuf tag attached as a property.
        FieldDescriptor.Builder detectorOptionsField =
                FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsAnnotation = new AtProtobuf();
        detectorOptionsAnnotation.tag(1);
        detectorOptionsField.withProperty(detectorOptionsAnnotation.build()).build();
        FieldDescriptor.Builder errorCodeField =
                FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeAnnotation = new AtProtobuf();
        errorCodeAnnotation.tag(2);
        errorCodeField.withProperty(errorCodeAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
