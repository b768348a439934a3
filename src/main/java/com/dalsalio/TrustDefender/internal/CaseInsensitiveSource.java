package com.dalsalio.TrustDefender.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class CaseInsensitiveSource
{
    /**
     * List of values to lookup as lowercase
     */
    @Nullable
    List<String> lowerCaseValues = null;
    /**
     * Label of the result
     */
    protected String label;

    /**
     * A null list leaves lowerCaseValues null rather than empty, keeping the two cases distinct.
     */
    CaseInsensitiveSource(@Nullable List<String> lookupValues)
    {
        if(lookupValues != null)
        {
            lowerCaseValues = new ArrayList<>();
            for(String value: lookupValues)
            {
                // A fixed locale lowercases the same on every device, so a Turkish default cannot
                // turn "I" into a dotless i. A null entry throws NullPointerException.
                lowerCaseValues.add(value.toLowerCase(Locale.US));
            }
        }
    }

    /**
     * Gets the label
     *
     * @return The label
     */
    final String getLabel()
    {
        return label;
    }

    public abstract void applyState(int state, boolean result);

    /**
     * Creates the result for a request
     *
     * @param request the lookup request to check against
     *
     * @return The result
     */
    @Nonnull
    abstract LookupResult createResult(LookupRequest request);
}
