package encoder;

public interface EncoderContext {
}
