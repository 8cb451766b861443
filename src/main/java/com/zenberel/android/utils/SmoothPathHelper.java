/*
 * Builds a random, smoothly curved android Path that climbs from a start point by totalHeight.
 * createRandomPathGoingUpwards first places layerCount + 1 points at evenly spaced heights with
 * random x values, wraps them in BezierSegment records, then walks those records to emit a
 * straight lead-in, a chain of quadratic curves and a straight finish.
 */
package com.zenberel.android.utils;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public class SmoothPathHelper
{

    public Path createRandomPathGoingUpwards(Point startPoint, int totalHeight, int width, int layerCount)
    {
        ArrayList<Point> points = new ArrayList<Point>();

        ArrayList<BezierSegment> segments = new ArrayList<BezierSegment>();

        int startY = startPoint.y;

        int startX = startPoint.x;

        // Left edge of the random band; with startX 200 and width 100 this is 150, so each x falls
        // in 150..250.
        int shiftedStartX = startX - (width / 2);

        // One point per layer, randomly placed within the width around the start x
        for (int i = 0; i < layerCount + 1; i++) {

            int newX = (int) (Math.random() * (width + 1) + shiftedStartX);

            // Y shrinks as i grows because screen y points down; with startY 1000, totalHeight 400
            // and layerCount 4 the points sit at y 1000, 900, 800, 700 and 600.
            int newY = startY - (int) (totalHeight * ((float) i / (float) layerCount));
            points.add(new Point(newX, newY));
        }

        BezierSegment firstSegment = new BezierSegment();
        firstSegment.controlPoint = points.get(0);
        // Writes into the first list point itself, pinning the start of the path to the exact
        // start x.
        firstSegment.controlPoint.x = startX;
        firstSegment.isFirst = true;
        segments.add(firstSegment);


        // Each interior point becomes a curve control running from the midpoint before it to the
        // midpoint after it, so neighbouring curves share endpoints and the joins stay smooth.
        for (int i = 1; i < points.size() - 1; i++)
        {
            BezierSegment segment = new BezierSegment();
            segment.startPoint =
                    midPoint(points.get(i - 1), points.get(i));

            segment.controlPoint = points.get(i);

            segment.endPoint =
                    midPoint(points.get(i), points.get(i + 1));


            segments.add(segment);
        }

        BezierSegment lastSegment = new BezierSegment();
        lastSegment.controlPoint = points.get(points.size() - 1);
        lastSegment.isLast = true;
        segments.add(lastSegment);

        Path path = new Path();
        for(BezierSegment segment : segments)
        {
            final int x = segment.controlPoint.x;
            final int y = segment.controlPoint.y;
            if(segment.isFirst)
            {
                path.moveTo(x, y);
                // Reads the second segment's start, which exists only when there is at least one
                // interior point, that is a layerCount of 2 or more.
                path.lineTo(segments.get(1).startPoint.x, segments.get(1).startPoint.y);
            }
            else if(segment.isLast)
            {
                path.lineTo(x, y);
            } else
            {
                path.quadTo(x, y, segment.endPoint.x, segment.endPoint.y);
            }
        }

        return path;
    }


    private Point midPoint(Point p1, Point p2)
    {
        // The sum is halved in int arithmetic before widening, so midpoints are truncated toward
        // zero.
        double x = (p1.x + p2.x) / 2;
        double y = (p1.y + p2.y) / 2;
        return new Point((int)x, (int)y);
    }

    /**
     * Holder for one path step; start and end points are set only on interior segments, and the
     * flags mark the lead-in and the finish.
     */
    public class BezierSegment
    {
        public BezierSegment()
        {
        }

        public Point controlPoint;

        public Point startPoint;
        public Point endPoint;

        public boolean isFirst;
        public boolean isLast;
    }
}
