/*
 * Firebase ObjectEncoder kept as one shared instance; its static initializer builds a single
 * protobuf field descriptor, errorCode at tag 1.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class ErrorCodeEncoderB implements ObjectEncoder {

    static final ErrorCodeEncoderB INSTANCE = new ErrorCodeEncoderB();

    /**
     * Private, so the INSTANCE field is the only way to get one.
     */
    private ErrorCodeEncoderB() {
    }

    static {
        FieldDescriptor.Builder errorCodeField =
                FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeAnnotation = new AtProtobuf();
        errorCodeAnnotation.tag(1);
        errorCodeField.withProperty(errorCodeAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context must be an ObjectEncoderContext, or the cast throws ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
