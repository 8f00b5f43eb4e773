/*
 * Keeps sample bytes in a singly linked chain of allocations taken from an Allocator, each node
 * addressed by absolute stream offsets. readSample walks the chain from a given node, decodes an
 * optional encryption header and an optional supplemental-data length prefix, and copies the
 * payload into a DecoderInputBuffer. It uses readIntoArray and readIntoBuffer, which both return
 * the node where reading stopped so the caller can resume from there. discardTo frees nodes from
 * the read end, and reserveSpace attaches an allocation to the write node when it has none.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleQueue {

    public final Allocator allocator;

    /**
     * Reused for small header fields; it starts at 32 bytes and is grown with ensureCapacity when
     * a header needs more.
     */
    public final ParsableByteArray scratch;

    /**
     * Oldest node that still holds an allocation; discardTo advances it and releases what it
     * passes.
     */
    public AllocationNode readNode;

    /**
     * Never left behind readNode; discardTo moves it forward if it falls behind.
     */
    public AllocationNode lastReadNode;

    /**
     * Node that receives new data; reserveSpace gives it an allocation and a successor on demand.
     */
    public AllocationNode writeNode;

    public long totalBytesWritten;

    public SampleQueue(final Allocator allocator) {
        this.allocator = allocator;
        this.scratch = new ParsableByteArray(32);
        // All three pointers begin at one node at offset 0, so an empty queue has a single shared
        // node.
        final AllocationNode node = new AllocationNode(0L);
        this.readNode = node;
        this.lastReadNode = node;
        this.writeNode = node;
    }

    /**
     * holder.offset and holder.size must describe the sample, and node must start at or before
     * holder.offset. On return both holder fields have moved past any header bytes, and the
     * returned node is where the last copy stopped.
     */
    public static AllocationNode readSample(AllocationNode node, final DecoderInputBuffer buffer, final SampleHolder holder, final ParsableByteArray scratch) {
        int subSampleCount;
        int signalByte;
        boolean subSampleEncryption;
        int ivSize;
        // Encryption data precedes the sample payload.
        if (buffer.isFlagSet(1073741824)) {
            final long offset = holder.offset;
            scratch.ensureCapacity(1);
            node = readIntoArray(node, offset, scratch.data, 1);
            final long l2 = offset + 1L;
            // Top bit flags subsample encryption and the low seven bits give the IV length; for
            // example 0x88 means subsamples are present with an 8-byte IV.
            signalByte = scratch.data[0];
            subSampleEncryption = ((signalByte & 0x80) != 0x0);
            ivSize = (signalByte & 0x7F);
            // The IV array holds 16 bytes, so longer IVs cannot be stored.
            if (ivSize > 16) {
                throw new IllegalStateException("Unsupported initialization vector size: " + ivSize);
            }
            final CryptoInfoHolder cryptoInfoHolder = buffer.cryptoInfo;
            if (cryptoInfoHolder.iv == null) {
                cryptoInfoHolder.iv = new byte[16];
            }
            else {
                // Zeroing first means an IV shorter than 16 bytes leaves zeros in the unused
                // trailing bytes instead of an earlier sample's IV.
                Arrays.fill(cryptoInfoHolder.iv, (byte)0);
            }
            node = readIntoArray(node, l2, cryptoInfoHolder.iv, ivSize);
            final long offset2 = l2 + ivSize;
            long l3;
            if (subSampleEncryption) {
                scratch.ensureCapacity(2);
                node = readIntoArray(node, offset2, scratch.data, 2);
                l3 = offset2 + 2L;
                subSampleCount = scratch.readUnsignedShort();
            }
            else {
                l3 = offset2;
                // Without a subsample table the whole sample is treated as one subsample.
                subSampleCount = 1;
            }
            int[] data;
            final int[] array = data = cryptoInfoHolder.numBytesOfClearData;
            // Existing arrays are reused when they are large enough; otherwise new ones of exactly
            // subSampleCount are made.
            if (array == null || array.length < subSampleCount) {
                data = new int[subSampleCount];
            }
            int[] data2;
            final int[] array2 = data2 = cryptoInfoHolder.numBytesOfEncryptedData;
            if (array2 == null || array2.length < subSampleCount) {
                data2 = new int[subSampleCount];
            }
            if (subSampleEncryption) {
                // Each table entry is 6 bytes, a 2-byte clear count then a 4-byte encrypted count,
                // so 3 subsamples read 18 bytes; signalByte is reused to hold this length.
                signalByte = subSampleCount * 6;
                scratch.ensureCapacity(signalByte);
                node = readIntoArray(node, l3, scratch.data, signalByte);
                l3 += signalByte;
                // Rewinds so the reads below start at the first entry just copied in.
                scratch.setPosition(0);
                for (int i = 0; i < subSampleCount; ++i) {
                    data[i] = scratch.readUnsignedShort();
                    data2[i] = scratch.readInt();
                }
            }
            else {
                data[0] = 0;
                // Everything after the header is encrypted: a 1000-byte sample with a 1-byte
                // signal and 8-byte IV gives 0 clear and 991 encrypted bytes.
                data2[0] = holder.size - (int)(l3 - holder.offset);
            }
            final TrackOutputInfo trackOutputInfo = (TrackOutputInfo)holder.trackOutputInfo;
            final String device = DeviceInfo.DEVICE;
            final byte[] key = trackOutputInfo.key;
            final byte[] iv = cryptoInfoHolder.iv;
            final byte mode = trackOutputInfo.mode;
            final int patternEncrypted = trackOutputInfo.patternEncrypted;
            final int patternClear = trackOutputInfo.patternClear;
            cryptoInfoHolder.numSubSamples = subSampleCount;
            cryptoInfoHolder.numBytesOfClearData = data;
            cryptoInfoHolder.numBytesOfEncryptedData = data2;
            cryptoInfoHolder.key = key;
            cryptoInfoHolder.iv = iv;
            cryptoInfoHolder.mode = mode;
            cryptoInfoHolder.encryptedBlocks = patternEncrypted;
            cryptoInfoHolder.clearBlocks = patternClear;
            // The same values are copied into the platform MediaCodec.CryptoInfo, and the pattern
            // is set on it separately below.
            final MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfoHolder.frameworkCryptoInfo;
            frameworkCryptoInfo.numSubSamples = subSampleCount;
            frameworkCryptoInfo.numBytesOfClearData = data;
            frameworkCryptoInfo.numBytesOfEncryptedData = data2;
            frameworkCryptoInfo.key = key;
            frameworkCryptoInfo.iv = iv;
            frameworkCryptoInfo.mode = mode;
            final PatternHolder patternHolder = cryptoInfoHolder.patternHolder;
            final MediaCodec.CryptoInfo.Pattern pattern = (MediaCodec.CryptoInfo.Pattern)patternHolder.pattern;
            pattern.set(patternEncrypted, patternClear);
            ((MediaCodec.CryptoInfo)patternHolder.cryptoInfo).setPattern(pattern);
            final long offset3 = holder.offset;
            // Header length is the distance read from the sample start; holder is moved past it so
            // later steps see only payload.
            final int size = (int)(l3 - offset3);
            holder.offset = offset3 + size;
            holder.size -= size;
        }
        // Sample carries supplemental data after its main payload.
        if (buffer.isFlagSet(268435456)) {
            // A 4-byte length prefix gives the size of the main payload; the bytes after that
            // payload are supplemental data.
            scratch.ensureCapacity(4);
            node = readIntoArray(node, holder.offset, scratch.data, 4);
            signalByte = scratch.readInt();
            holder.offset += 4L;
            holder.size -= 4;
            // A negative or oversized length would read past the sample, so it is rejected before
            // any copy.
            if (signalByte < 0 || signalByte > holder.size) {
                throw new IllegalStateException("Invalid sample data size: " + signalByte);
            }
            buffer.ensureSpaceForWrite(signalByte);
            node = readIntoBuffer(node, holder.offset, buffer.data, signalByte);
            holder.offset += signalByte;
            // What is left is the supplemental size; for example 500 bytes after the prefix with a
            // 400-byte payload leaves 100.
            ivSize = (holder.size -= signalByte);
            // A large enough existing buffer is cleared and reused; otherwise one of exactly the
            // needed size is allocated.
            if (buffer.supplementalData != null && buffer.supplementalData.capacity() >= ivSize) {
                buffer.supplementalData.clear();
            }
            else {
                buffer.supplementalData = ByteBuffer.allocate(ivSize);
            }
            node = readIntoBuffer(node, holder.offset, buffer.supplementalData, holder.size);
        }
        else {
            buffer.ensureSpaceForWrite(holder.size);
            node = readIntoBuffer(node, holder.offset, buffer.data, holder.size);
        }
        return node;
    }

    /**
     * First skips nodes that end at or before offset, then copies in pieces, each limited by the
     * bytes left in the current node. For example, with a node covering 0 to 100, offset 90 and 30
     * bytes wanted, 10 come from that node and 20 from the next.
     */
    public static AllocationNode readIntoBuffer(AllocationNode node, long offset, final ByteBuffer to, int remaining) {
        while (offset >= node.endPosition) {
            node = (AllocationNode)node.next;
        }
        while (remaining > 0) {
            final int bytesRead = Math.min(remaining, (int)(node.endPosition - offset));
            final Allocation allocation = (Allocation)node.allocation;
            // Fails with a NullPointerException if the node's allocation has already been
            // released.
            allocation.getClass();
            // offset minus node.offset turns the absolute stream position into an index from the
            // node's start.
            to.put(allocation.data, (int)(offset - node.offset), bytesRead);
            remaining -= bytesRead;
            // Moving on exactly at the node's end keeps the next piece within a single allocation.
            if ((offset += bytesRead) == node.endPosition) {
                node = (AllocationNode)node.next;
            }
        }
        return node;
    }

    /**
     * Same traversal as readIntoBuffer, but fills the array from index 0; remaining - i is the
     * count already copied and so the next destination index.
     */
    public static AllocationNode readIntoArray(AllocationNode node, long offset, final byte[] to, int remaining) {
        while (offset >= node.endPosition) {
            node = (AllocationNode)node.next;
        }
        int fragmentRead;
        for (int i = remaining; i > 0; i -= fragmentRead) {
            fragmentRead = Math.min(i, (int)(node.endPosition - offset));
            final Allocation allocation = (Allocation)node.allocation;
            allocation.getClass();
            System.arraycopy(allocation.data, (int)(offset - node.offset), to, remaining - i, fragmentRead);
            if ((offset += fragmentRead) == node.endPosition) {
                node = (AllocationNode)node.next;
            }
        }
        return node;
    }

    public final void discardTo(long offset) {
        // -1 means there is nothing to discard.
        if (offset == -1L) {
            return;
        }
        while (true) {
            final AllocationNode node = this.readNode;
            // Stops at the first node that still holds bytes at or after offset; each node before
            // it is released and unlinked.
            if (offset < node.endPosition) {
                break;
            }
            final Allocation allocation = (Allocation)node.allocation;
            this.allocator.release(allocation);
            final AllocationNode readNode = this.readNode;
            readNode.allocation = null;
            final AllocationNode nextNode = (AllocationNode)readNode.next;
            readNode.next = null;
            this.readNode = nextNode;
        }
        // Stops lastReadNode pointing at a node whose allocation was just released.
        if (this.lastReadNode.offset < this.readNode.offset) {
            this.lastReadNode = this.readNode;
        }
    }

    public final int reserveSpace(final int length) {
        final AllocationNode writeNode = this.writeNode;
        // An allocation is taken only when the write node has none, and a successor node is linked
        // at the same moment, starting at this node's end.
        if (writeNode.allocation == null) {
            final Allocation allocate = this.allocator.allocate();
            final AllocationNode node = new AllocationNode(this.writeNode.endPosition);
            writeNode.allocation = allocate;
            writeNode.next = node;
        }
        // Returns how much of length fits in the current write node; with endPosition 65536 and
        // 65000 bytes written, at most 536, and 0 when the node is full.
        return Math.min(length, (int)(this.writeNode.endPosition - this.totalBytesWritten));
    }
}
