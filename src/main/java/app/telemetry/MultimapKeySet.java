package app.telemetry;

final class MultimapKeySet {
    final MapBasedMultimap owner;

    MultimapKeySet(MapBasedMultimap owner) {
        this.owner = owner;
    }
}
