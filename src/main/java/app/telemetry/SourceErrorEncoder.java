/*
 * Firebase ObjectEncoder kept as one shared instance; its static initializer builds protobuf field
 * descriptors for source at tag 1 and errorCode at tag 2.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class SourceErrorEncoder implements ObjectEncoder {

    /**
     * Built during class initialization before the static block, since static initializers run in
     * textual order.
     */
    static final SourceErrorEncoder INSTANCE = new SourceErrorEncoder();

    private SourceErrorEncoder() {
    }

    static {
        FieldDescriptor.Builder sourceField =
                FieldDescriptor.builder("source");
        AtProtobuf sourceAnnotation = new AtProtobuf();
        sourceAnnotation.tag(1);
        sourceField.withProperty(sourceAnnotation.build()).build();
        // errorCode takes tag 2 here, unlike the encoders that carry it alone at tag 1.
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
