/*
 * An abstract base for bridge payloads that adds nothing beyond JsonSerializable.
 */
package app.bridge.payload;

import bridge.JsonSerializable;

public abstract class BasePayload implements JsonSerializable {
}
