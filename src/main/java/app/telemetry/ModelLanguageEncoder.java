/*
 * Firebase ObjectEncoder kept as one shared instance; class loading builds one protobuf field
 * descriptor, modelLanguage at tag 1.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class ModelLanguageEncoder implements ObjectEncoder {

    /**
     * Constructed during class initialization, ahead of the static block below.
     */
    static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();

    private ModelLanguageEncoder() {
    }

    static {
        FieldDescriptor.Builder modelLanguageField =
                FieldDescriptor.builder("modelLanguage");
        AtProtobuf modelLanguageAnnotation = new AtProtobuf();
        modelLanguageAnnotation.tag(1);
        modelLanguageField.withProperty(modelLanguageAnnotation.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The cast fails with ClassCastException unless the context is an ObjectEncoderContext.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
