/*
 * Firebase ObjectEncoder held as one shared instance, whose static initializer builds four
 * protobuf field descriptors: errorCode, imageInfo, isColdCall and params, tagged 1 to 4 in that
 * order.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class ImageDetectorEncoder implements ObjectEncoder {

    /**
     * Created before the static block runs, because static initializers execute in textual order.
     */
    static final ImageDetectorEncoder INSTANCE = new ImageDetectorEncoder();

    private ImageDetectorEncoder() {
    }

    static {
        // Every field follows the same steps: name the builder, set a tag on an AtProtobuf, then
        // attach the built annotation as a property and build the descriptor.
        FieldDescriptor.Builder errorCodeField =
                FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeAnnotation = new AtProtobuf();
        errorCodeAnnotation.tag(1);
        errorCodeField.withProperty(errorCodeAnnotation.build()).build();
        FieldDescriptor.Builder imageInfoField =
                FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoAnnotation = new AtProtobuf();
        imageInfoAnnotation.tag(2);
        imageInfoField.withProperty(imageInfoAnnotation.build()).build();
        FieldDescriptor.Builder isColdCallField =
                FieldDescriptor.builder("isColdCall");
        AtProtobuf isColdCallAnnotation = new AtProtobuf();
        isColdCallAnnotation.tag(3);
        isColdCallField.withProperty(isColdCallAnnotation.build()).build();
        // Protobuf tags must stay unique within one message; params takes the next free number, 4.
        FieldDescriptor.Builder paramsField =
                FieldDescriptor.builder("params");
        AtProtobuf paramsAnnotation = new AtProtobuf();
        paramsAnnotation.tag(4);
        paramsField.withProperty(paramsAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
