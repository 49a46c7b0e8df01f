/*
 * Jackson context attributes that carry one Encoder under the key "Encoder", so custom serialisers
 * can fetch it during a single write.
 */
package com.wellenex.fileservice.process;

import com.wellenex.fileservice.service.Encoder;
import com.fasterxml.jackson.databind.cfg.ContextAttributes;

import java.util.HashMap;

public class SerialiserEncoderAttribute extends ContextAttributes.Impl {

    private static final long serialVersionUID = -187732591893980337L;
    public static final String ENCODER_ATTRIBUTE_NAME = "Encoder";

    public SerialiserEncoderAttribute(final Encoder encoder) {
        // An anonymous HashMap subclass with an initialiser block fills the map before it is
        // handed to the superclass constructor.
        super(new HashMap<Object, Object>() {
            private static final long serialVersionUID = 1L;

            {
                put(ENCODER_ATTRIBUTE_NAME, encoder);
            }
        });
    }
}
