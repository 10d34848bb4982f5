package app.telemetry;

import java.util.AbstractMap;

abstract class BaseImmutableMap extends AbstractMap {
}
